/*
 * Registers the teleport chat commands and keeps the state behind them: pending player-to-player
 * requests, per-player homes, server-wide warps and last death points. Pending requests sit in two
 * concurrent maps keyed by the receiver's UUID. /tpa and /tphere add entries, /tpaccept and
 * /tpdeny remove them, and a per-tick handler drops any entry older than sixty seconds and tells
 * both sides. Homes and warps are read and written through the server's TPDataManager instance,
 * with save() called after every change, while death points go to BackPositionManager. The
 * constructor only wires the death, server-start and tick listeners; the static server field stays
 * null until the start event arrives, and tick cleanup does nothing before then.
 */
package mirator.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * 命令注册类,包含 TPA/TPHERE 传送和家园/传送点系统的所有核心逻辑
 * 
 * 实现了完整的传送请求管理、基于时间的过期清理、死亡
 * 坐标保存以及跨维度传送支持
 */
public class CommandRegister {

    /** 存储待处理的传送请求:接收者 -> 请求信息(发送者、创建时间) */
    public static final Map<UUID, RequestInfo> tpaRequests = new ConcurrentHashMap<>();

    /** 存储待处理的 tphere 请求:接收者 -> 请求信息(发送者、创建时间) */
    public static final Map<UUID, RequestInfo> tphereRequests = new ConcurrentHashMap<>();

    /** 请求过期时间(毫秒) - 60 秒 */
    private static final long REQUEST_TIMEOUT = 60000;

    /**
     * 传送请求信息类,存储发送者和请求创建时间
     */
    public static class RequestInfo {
        /**
         * UUID of the player who issued the request; the map key holds the receiver, so one entry
         * pairs both sides.
         */
        public final UUID sender;
        /**
         * Wall-clock milliseconds taken at construction, compared against
         * System.currentTimeMillis() in onServerTick to decide expiry.
         */
        public final long createTime;

        public RequestInfo(UUID sender) {
            this.sender = sender;
            // Stamped here rather than passed in, so a request's age starts when the command runs,
            // and a replacement request for the same receiver starts a fresh sixty-second window.
            this.createTime = System.currentTimeMillis();
        }
    }

    /** 服务器实例引用,服务器启动时获取 */
    private static MinecraftServer server = null;

    /**
     * 构造函数,注册事件监听器
     */
    public CommandRegister() {
        // Method references bind these handlers to this instance, so nothing fires until an
        // instance is constructed; NeoForge infers each event type from the method's parameter.
        NeoForge.EVENT_BUS.addListener(this::onPlayerDeath);
        NeoForge.EVENT_BUS.addListener(this::onServerStarted);
        NeoForge.EVENT_BUS.addListener(this::onServerTick);
    }

    /**
     * 服务器启动事件处理器,保存服务器实例
     */
    private void onServerStarted(ServerStartedEvent event) {
        // The tick handler needs this reference to look up players by UUID; until it is set,
        // onServerTick returns at once.
        server = event.getServer();
    }

    /**
     * 每 Tick 清理过期的传送请求(60 秒未处理自动删除)
     * 同时通知未响应的玩家请求已过期
     */
    private void onServerTick(ServerTickEvent.Post event) {
        // Skips cleanup before the start event has stored the server and once the server reports
        // it is no longer running.
        if (server == null || !server.isRunning())
            return;

        // One timestamp is read per tick and reused for both maps, so both are judged against the
        // same instant.
        long currentTime = System.currentTimeMillis();

        // 清理过期的 TPA 请求
        Iterator<Map.Entry<UUID, RequestInfo>> tpaIterator = tpaRequests.entrySet().iterator();
        // ConcurrentHashMap iterators are weakly consistent and support remove(), so commands that
        // change the map from other paths do not cause ConcurrentModificationException here.
        while (tpaIterator.hasNext()) {
            Map.Entry<UUID, RequestInfo> entry = tpaIterator.next();
            // The comparison is strictly greater than. A request created at 1,000,000 ms is still
            // kept at 1,060,000, where its age is exactly 60,000, and is dropped from 1,060,001
            // onward.
            if (currentTime - entry.getValue().createTime > REQUEST_TIMEOUT) {
                // Removed before any message is sent, so a later /tpaccept from the receiver finds
                // nothing and reports that no request exists.
                tpaIterator.remove();

                // getPlayer returns null for a UUID with no online player, so each notice goes
                // only to whichever side is still connected.
                ServerPlayer target = server.getPlayerList().getPlayer(entry.getKey());
                ServerPlayer sender = server.getPlayerList().getPlayer(entry.getValue().sender);

                // 通知接收者的请求已过期
                if (target != null) {
                    target.sendSystemMessage(Component.translatable("tpa.request.timeout"));
                }

                // 通知发送者的请求已过期
                if (sender != null) {
                    sender.sendSystemMessage(Component.translatable("tpa.request.timeout.sender"));
                }
            }
        }

        // 清理过期的 tphere 请求
        Iterator<Map.Entry<UUID, RequestInfo>> tpHereIterator = tphereRequests.entrySet().iterator();
        while (tpHereIterator.hasNext()) {
            Map.Entry<UUID, RequestInfo> entry = tpHereIterator.next();
            // Same expiry rule and the same two message keys as the tpa loop, so the text does not
            // tell players which kind of request timed out.
            if (currentTime - entry.getValue().createTime > REQUEST_TIMEOUT) {
                tpHereIterator.remove();

                ServerPlayer target = server.getPlayerList().getPlayer(entry.getKey());
                ServerPlayer sender = server.getPlayerList().getPlayer(entry.getValue().sender);

                // 通知接收者的请求已过期
                if (target != null) {
                    target.sendSystemMessage(Component.translatable("tpa.request.timeout"));
                }

                // 通知发送者的请求已过期
                if (sender != null) {
                    sender.sendSystemMessage(Component.translatable("tpa.request.timeout.sender"));
                }
            }
        }
    }

    /**
     * 玩家死亡事件处理器,保存死亡坐标供 /back 命令使用
     */
    private void onPlayerDeath(LivingDeathEvent event) {
        // LivingDeathEvent fires for every living entity; only server-side players are passed on
        // and recorded for /back.
        if (event.getEntity() instanceof ServerPlayer player) {
            BackPositionManager.setBackPosition(player);
        }
    }

    /**
     * 家园名称自动补全提供者
     */
    private static final SuggestionProvider<CommandSourceStack> HOME_SUGGESTIONS = (ctx, builder) -> {
        // Throws when the command source is not a player, instead of offering any names.
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        TPDataManager dataManager = TPDataManager.getInstance(player.getServer());
        // Homes are stored per player UUID as a name-to-location map; null means this player has
        // none stored, so no names are offered.
        var homes = dataManager.getPlayerHomes().get(player.getUUID());
        if (homes != null) {
            // Every stored name is added without filtering against the text typed so far.
            for (String name : homes.keySet())
                builder.suggest(name);
        }
        // buildFuture returns an already completed future, since the names are gathered
        // synchronously above.
        return builder.buildFuture();
    };

    /**
     * 传送点名称自动补全提供者
     */
    private static final SuggestionProvider<CommandSourceStack> WARP_SUGGESTIONS = (ctx, builder) -> {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        TPDataManager dataManager = TPDataManager.getInstance(player.getServer());
        // Warps are one shared map for all players, unlike homes, so every player is offered the
        // same names.
        var warps = dataManager.getWarps();
        if (warps != null) {
            for (String name : warps.keySet())
                builder.suggest(name);
        }
        return builder.buildFuture();
    };

    /**
     * 创建接受按钮组件,点击执行 /tpaccept 命令
     */
    private static MutableComponent acceptButton() {
        // RUN_COMMAND makes the client send /tpaccept as if typed, so the button takes the same
        // path and consumes the same pending request as the typed command.
        return Component.translatable("gui.accept").withStyle(style -> style
                .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpaccept"))
                .withHoverEvent(
                        new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.translatable("click.accept"))));
    }

    /**
     * 创建拒绝按钮组件,点击执行 /tpdeny 命令
     */
    private static MutableComponent denyButton() {
        // Same as the accept button but sends /tpdeny, so clicking it follows the tpa-first order
        // of the deny command.
        return Component.translatable("gui.deny").withStyle(style -> style
                .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpdeny"))
                .withHoverEvent(
                        new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.translatable("click.deny"))));
    }

    /**
     * 注册所有 TPP PRO 命令:/tap, /tpa, /tphere, /tpaccept, /tpdeny, /sethome, /home, /warp, /delhome,
     * /back, /help
     */
    public static void registerTPACommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // /tap -误输提示命令
        var tap = Commands.literal("tap")
                .requires(source -> source.isPlayer())
                .executes(ctx -> {
                    // The hint uses SUGGEST_COMMAND, so clicking only fills the chat box with /tpa
                    // for the player to finish; nothing is executed.
                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                    MutableComponent msg = Component.translatable("tpa.spell_error")
                            .withStyle(style -> style
                                    .withClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/tpa"))
                                    .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                            Component.translatable("click.suggest.tpa"))));
                    player.sendSystemMessage(msg);
                    // Returns 1 although only a hint is shown; the commands here use 1 for handled
                    // and 0 for refused or failed.
                    return 1;
                });

        // /tpa - 传送请求/坐标传送
        var tpa = Commands.literal("tpa")
                .requires(source -> source.isPlayer())
                .executes(ctx -> {
                    // Bare /tpa only prints usage and stores nothing.
                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                    player.sendSystemMessage(Component.translatable("tpa.usage.full"));
                    return 1;
                })
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(ctx -> {
                            ServerPlayer sender = ctx.getSource().getPlayerOrException();
                            // getPlayer throws a command error when the argument does not resolve
                            // to exactly one online player, so the rest of this body only runs
                            // with a real target.
                            ServerPlayer target = EntityArgument.getPlayer(ctx, "player");

                            // Compared by reference; naming oneself resolves to the same
                            // ServerPlayer object as the command source. It is refused with 0, so
                            // no self-request is stored.
                            if (target == sender) {
                                sender.sendSystemMessage(Component.translatable("tpa.self"));
                                return 0;
                            }

                            // Keyed by receiver, so a second /tpa to the same target overwrites
                            // the first: only the latest sender can be accepted, and the earlier
                            // sender is not told. A tpa entry and a tphere entry for one receiver
                            // can exist together because they live in different maps.
                            tpaRequests.put(target.getUUID(), new RequestInfo(sender.getUUID()));
                            sender.sendSystemMessage(
                                    Component.translatable("tpa.request_sent", target.getName().getString()));

                            // 构建带按钮的消息
                            MutableComponent msg = Component.translatable("tpa.request_received",
                                    sender.getName().getString())
                                    .append(" ")
                                    .append(acceptButton())
                                    .append(" ")
                                    .append(denyButton());
                            // The receiver sees the sender's name followed by clickable accept and
                            // deny buttons, separated by spaces.
                            target.sendSystemMessage(msg);
                            return 1;
                        }))
                .then(Commands.argument("x", DoubleArgumentType.doubleArg())
                        .then(Commands.argument("y", DoubleArgumentType.doubleArg())
                                .then(Commands.argument("z", DoubleArgumentType.doubleArg())
                                        .executes(ctx -> {
                                            // Moves the caller to literal coordinates in the level
                                            // they are already in, keeping their current facing;
                                            // no request or acceptance is involved. doubleArg
                                            // parses plain numbers only, so 100 64 -20 lands
                                            // exactly there and ~ relative notation is rejected by
                                            // the parser.
                                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                                            double x = DoubleArgumentType.getDouble(ctx, "x");
                                            double y = DoubleArgumentType.getDouble(ctx, "y");
                                            double z = DoubleArgumentType.getDouble(ctx, "z");
                                            VersionCompat.teleport(player, player.serverLevel(), x, y, z,
                                                    player.getYRot(), player.getXRot());
                                            player.sendSystemMessage(
                                                    Component.translatable("tpa.coord.success", x, y, z));
                                            return 1;
                                        }))));

        // /tphere - 请求将目标玩家传送到自己
        var tphere = Commands.literal("tphere")
                .requires(source -> source.isPlayer())
                .executes(ctx -> {
                    // Bare /tphere only prints usage and stores nothing.
                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                    player.sendSystemMessage(Component.translatable("tphere.usage"));
                    return 1;
                })
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(ctx -> {
                            ServerPlayer sender = ctx.getSource().getPlayerOrException();
                            ServerPlayer target = EntityArgument.getPlayer(ctx, "player");

                            // Same self-check as /tpa, returning 0 without storing a request.
                            if (target == sender) {
                                sender.sendSystemMessage(Component.translatable("tpa.self"));
                                return 0;
                            }

                            // Stored in the separate tphere map, which tells /tpaccept to move the
                            // receiver rather than the sender; the overwrite-per-receiver rule of
                            // /tpa applies here too.
                            tphereRequests.put(target.getUUID(), new RequestInfo(sender.getUUID()));
                            sender.sendSystemMessage(
                                    Component.translatable("tphere.request_sent", target.getName().getString()));

                            // 构建带按钮的消息
                            MutableComponent msg = Component.translatable("tphere.request_received",
                                    sender.getName().getString())
                                    .append(" ")
                                    .append(acceptButton())
                                    .append(" ")
                                    .append(denyButton());
                            target.sendSystemMessage(msg);
                            return 1;
                        }));

        // /tpaccept - 接受传送请求
        var tpaccept = Commands.literal("tpaccept")
                .requires(source -> source.isPlayer())
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                    // 优先检查 tpa 请求
                    RequestInfo req = tpaRequests.remove(player.getUUID());
                    // remove() fetches and consumes the entry in one step, so the request is used
                    // up even if the sender turns out to be offline. If both maps hold a request
                    // for this player, the tpa one is handled here, and the tphere one stays
                    // pending for a later /tpaccept or until it expires. On success the sender is
                    // moved into the accepter's level and position and also takes the accepter's
                    // yaw and pitch.
                    if (req != null) {
                        // The sender is looked up only now, since they may have left after asking.
                        ServerPlayer sender = player.getServer().getPlayerList().getPlayer(req.sender);
                        // An offline sender ends the command with 0; the request was already
                        // removed, so it cannot be accepted again.
                        if (sender == null) {
                            player.sendSystemMessage(Component.translatable("tpaccept.offline"));
                            return 0;
                        }
                        // 发送者传送到接收者
                        VersionCompat.teleport(sender, player.serverLevel(), player.getX(), player.getY(),
                                player.getZ(), player.getYRot(), player.getXRot());
                        player.sendSystemMessage(Component.translatable("tpaccept.target_accepted"));
                        sender.sendSystemMessage(Component.translatable("tpaccept.sender_accepted"));
                        return 1;
                    }
                    // 再检查 tphere 请求
                    req = tphereRequests.remove(player.getUUID());
                    // Only reached when there was no tpa request. The direction is reversed: the
                    // accepter is moved to the sender's level and position but keeps their own yaw
                    // and pitch.
                    if (req != null) {
                        ServerPlayer sender = player.getServer().getPlayerList().getPlayer(req.sender);
                        if (sender == null) {
                            player.sendSystemMessage(Component.translatable("tpaccept.offline"));
                            return 0;
                        }
                        // 接收者传送到发送者
                        VersionCompat.teleport(player, sender.serverLevel(), sender.getX(), sender.getY(),
                                sender.getZ(), player.getYRot(), player.getXRot());
                        player.sendSystemMessage(Component.translatable("tpaccept.target_accepted"));
                        // The sender gets a tphere-specific key, while the accepter gets the same
                        // key as in the tpa branch.
                        sender.sendSystemMessage(Component.translatable("tphere.sender_accepted"));
                        return 1;
                    }
                    // Neither map held an entry for this player, which also covers requests
                    // already dropped by the tick cleanup.
                    player.sendSystemMessage(Component.translatable("tpaccept.no_request"));
                    return 0;
                });

        // /tpdeny - 拒绝传送请求
        var tpdeny = Commands.literal("tpdeny")
                .requires(source -> source.isPlayer())
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                    // Same priority as /tpaccept: a pending tpa is denied first, and a tphere
                    // request for this player survives until a second /tpdeny.
                    RequestInfo req = tpaRequests.remove(player.getUUID());
                    if (req != null) {
                        ServerPlayer sender = player.getServer().getPlayerList().getPlayer(req.sender);
                        // The deny still counts as done with 1 when the sender is offline; only
                        // their notice is skipped.
                        if (sender != null) {
                            sender.sendSystemMessage(Component.translatable("tpdeny.sender_denied"));
                        }
                        player.sendSystemMessage(Component.translatable("tpdeny.target_denied"));
                        return 1;
                    }

                    // Reached only when no tpa request was pending for this player.
                    req = tphereRequests.remove(player.getUUID());
                    if (req != null) {
                        ServerPlayer sender = player.getServer().getPlayerList().getPlayer(req.sender);
                        if (sender != null) {
                            sender.sendSystemMessage(Component.translatable("tphere.sender_denied"));
                        }
                        player.sendSystemMessage(Component.translatable("tpdeny.target_denied"));
                        return 1;
                    }
                    // Neither map held a request, so nothing is removed and the command returns 0.
                    player.sendSystemMessage(Component.translatable("tpdeny.no_request"));
                    return 0;
                });

        // /sethome <homeName> - 设置家园坐标
        var sethome = Commands.literal("sethome")
                .requires(source -> source.isPlayer())
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                    player.sendSystemMessage(Component.translatable("sethome.usage"));
                    return 1;
                })
                .then(Commands.argument("homeName", StringArgumentType.string())
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                            // StringArgumentType.string() takes one unquoted word or a quoted
                            // phrase, so names with spaces must be typed in quotes, for example
                            // /sethome "my base".
                            String homeName = StringArgumentType.getString(ctx, "homeName");
                            ServerLevel level = player.serverLevel();
                            // The dimension is saved as its resource location text, such as
                            // minecraft:overworld, so it can be persisted and later turned back
                            // into a level key through VersionCompat.getDimension.
                            String dim = level.dimension().location().toString();
                            HomeTPData homeData = new HomeTPData(dim, player.getX(), player.getY(),
                                    player.getZ(), player.getYRot(), player.getXRot());
                            TPDataManager dataManager = TPDataManager.getInstance(player.getServer());
                            // computeIfAbsent creates the player's map on their first home, and
                            // put replaces an existing home of the same name without warning, so
                            // /sethome also updates a home.
                            dataManager.getPlayerHomes()
                                    .computeIfAbsent(player.getUUID(), k -> new HashMap<>())
                                    .put(homeName, homeData);
                            // Saved straight after the change, so the new home does not rely on a
                            // later save.
                            dataManager.save();
                            player.sendSystemMessage(Component.translatable("sethome.success", homeName));
                            return 1;
                        }));

        // /home [homeName] - 回到家中或列出家园
        var home = Commands.literal("home")
                .requires(source -> source.isPlayer())
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                    TPDataManager dataManager = TPDataManager.getInstance(player.getServer());
                    // With no argument, shows the player's homes as clickable names, or a hint
                    // when there are none; both paths return 1.
                    var homes = dataManager.getPlayerHomes().get(player.getUUID());
                    if (homes == null || homes.isEmpty()) {
                        player.sendSystemMessage(Component.translatable("home.no_args"));
                        player.sendSystemMessage(Component.translatable("home.usage"));
                    } else {
                        // Starts from an empty literal and appends one button per name, adding ",
                        // " before every name except the first, so homes a, b and c render as a,
                        // b, c in the map's iteration order.
                        MutableComponent listComp = Component.literal("");
                        boolean first = true;
                        for (String name : homes.keySet()) {
                            if (!first)
                                listComp.append(Component.literal(", "));
                            first = false;
                            // escapeIfRequired leaves a plain name like base unchanged but wraps
                            // one containing spaces or other disallowed characters in double
                            // quotes, as in /home "my base", so the clicked command parses back to
                            // the same string argument.
                            MutableComponent btn = Component.literal(name)
                                    .withStyle(style -> style
                                            .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
                                                    "/home " + StringArgumentType.escapeIfRequired(name)))
                                            .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                                    Component.translatable("click.teleport")))
                                            .withUnderlined(true));
                            listComp.append(btn);
                        }
                        player.sendSystemMessage(listComp);
                        player.sendSystemMessage(Component.translatable("home.usage"));
                    }
                    return 1;
                })
                .then(Commands.argument("homeName", StringArgumentType.string())
                        .suggests(HOME_SUGGESTIONS)
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                            String homeName = StringArgumentType.getString(ctx, "homeName");
                            TPDataManager dataManager = TPDataManager.getInstance(player.getServer());
                            var homes = dataManager.getPlayerHomes().get(player.getUUID());
                            // A player with no homes and an unknown name both end here with 0, and
                            // the message includes the requested name.
                            if (homes == null || !homes.containsKey(homeName)) {
                                player.sendSystemMessage(Component.translatable("home.not_found", homeName));
                                return 0;
                            }
                            HomeTPData data = homes.get(homeName);

                            // Turns the stored resource location text back into a level key.
                            ResourceKey<Level> key = VersionCompat.getDimension(data.dimension());

                            // getLevel returns null when the server has no level for that key; the
                            // home stays stored but cannot be used until such a level exists.
                            ServerLevel level = player.getServer().getLevel(key);
                            if (level == null) {
                                player.sendSystemMessage(Component.translatable("home.error.dimension"));
                                return 0;
                            }
                            // Restores the saved facing as well as the position, even when that is
                            // in a different dimension from the player's current one.
                            VersionCompat.teleport(player, level, data.x(), data.y(), data.z(), data.yaw(),
                                    data.pitch());
                            player.sendSystemMessage(Component.translatable("home.teleport_success", homeName));
                            return 1;
                        }));

        // /home list - 列出所有家园
        var homeList = Commands.literal("home")
                .then(Commands.literal("list")
                        .requires(source -> source.isPlayer())
                        .executes(ctx -> {
                            // This second home literal is merged by the dispatcher into the first
                            // one at registration, adding a list child beside the homeName
                            // argument. Brigadier prefers a matching literal, so input that is
                            // exactly list always runs this branch.
                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                            TPDataManager dataManager = TPDataManager.getInstance(player.getServer());
                            var homes = dataManager.getPlayerHomes().get(player.getUUID());
                            // Unlike bare /home, an empty list returns 0 and prints no usage line.
                            if (homes == null || homes.isEmpty()) {
                                player.sendSystemMessage(Component.translatable("home.no_homes"));
                                return 0;
                            }
                            MutableComponent listComp = Component.literal("");
                            boolean first = true;
                            for (String name : homes.keySet()) {
                                if (!first)
                                    listComp.append(Component.literal(", "));
                                first = false;
                                MutableComponent btn = Component.literal(name)
                                        .withStyle(style -> style
                                                .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
                                                        "/home " + StringArgumentType.escapeIfRequired(name)))
                                                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                                        Component.translatable("click.teleport")))
                                                .withUnderlined(true));
                                listComp.append(btn);
                            }
                            player.sendSystemMessage(listComp);
                            return 1;
                        }));

        // /warp [set/del/list/warpName] - 传送点系统(set/del 需要 OP 权限)
        var warp = Commands.literal("warp")
                .requires(source -> source.isPlayer())
                .executes(ctx -> {
                    // Bare /warp only prints usage.
                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                    player.sendSystemMessage(Component.translatable("warp.usage"));
                    return 1;
                })
                .then(Commands.literal("list")
                        .requires(source -> source.isPlayer())
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                            TPDataManager dataManager = TPDataManager.getInstance(player.getServer());
                            // The shared warp map is listed in the same way as homes, and each
                            // name runs /warp with that name, escaped when needed, when clicked.
                            var warps = dataManager.getWarps();
                            if (warps == null || warps.isEmpty()) {
                                player.sendSystemMessage(Component.translatable("warp.no_warps"));
                                return 0;
                            }
                            MutableComponent listComp = Component.literal("");
                            boolean first = true;
                            for (String name : warps.keySet()) {
                                if (!first)
                                    listComp.append(Component.literal(", "));
                                first = false;
                                MutableComponent btn = Component.literal(name)
                                        .withStyle(style -> style
                                                .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
                                                        "/warp " + StringArgumentType.escapeIfRequired(name)))
                                                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                                        Component.translatable("click.teleport")))
                                                .withUnderlined(true));
                                listComp.append(btn);
                            }
                            player.sendSystemMessage(listComp);
                            return 1;
                        }))
                .then(Commands.literal("set")
                        .requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("warpName", StringArgumentType.string())
                                .executes(ctx -> {
                                    // Reached only by sources that pass both the player check on
                                    // /warp and the gamemaster permission level on the set node;
                                    // Brigadier hides and refuses set and del for anyone below
                                    // that level.
                                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                                    String warpName = StringArgumentType.getString(ctx, "warpName");
                                    ServerLevel level = player.serverLevel();
                                    String dim = level.dimension().location().toString();
                                    HomeTPData data = new HomeTPData(dim, player.getX(), player.getY(),
                                            player.getZ(), player.getYRot(), player.getXRot());
                                    TPDataManager dataManager = TPDataManager.getInstance(player.getServer());
                                    // Warps are one global map keyed by name, so setting an
                                    // existing name moves that warp to the caller's current
                                    // position, dimension and facing.
                                    dataManager.getWarps().put(warpName, data);
                                    dataManager.save();
                                    player.sendSystemMessage(Component.translatable("warp.set.success", warpName));
                                    return 1;
                                })))
                .then(Commands.literal("del")
                        .requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("warpName", StringArgumentType.string())
                                .suggests(WARP_SUGGESTIONS)
                                .executes(ctx -> {
                                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                                    String warpName = StringArgumentType.getString(ctx, "warpName");
                                    TPDataManager dataManager = TPDataManager.getInstance(player.getServer());
                                    var warps = dataManager.getWarps();
                                    // An unknown name returns 0 and leaves storage untouched;
                                    // save() runs only after an actual removal.
                                    if (warps == null || !warps.containsKey(warpName)) {
                                        player.sendSystemMessage(Component.translatable("warp.not_found", warpName));
                                        return 0;
                                    }
                                    warps.remove(warpName);
                                    dataManager.save();
                                    player.sendSystemMessage(Component.translatable("warp.del.success", warpName));
                                    return 1;
                                })))
                .then(Commands.argument("warpName", StringArgumentType.string())
                        .suggests(WARP_SUGGESTIONS)
                        .executes(ctx -> {
                            // Any word other than list, set or del lands here as a warp name,
                            // because Brigadier prefers a matching literal over this argument.
                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                            String warpName = StringArgumentType.getString(ctx, "warpName");
                            TPDataManager dataManager = TPDataManager.getInstance(player.getServer());
                            var warps = dataManager.getWarps();
                            if (warps == null || !warps.containsKey(warpName)) {
                                player.sendSystemMessage(Component.translatable("warp.not_found", warpName));
                                return 0;
                            }
                            HomeTPData data = warps.get(warpName);

                            ResourceKey<Level> key = VersionCompat.getDimension(data.dimension());

                            // Same null-level check as /home: a warp whose level is not present on
                            // the server cannot be used.
                            ServerLevel level = player.getServer().getLevel(key);
                            if (level == null) {
                                player.sendSystemMessage(Component.translatable("home.error.dimension"));
                                return 0;
                            }
                            // Anyone who passes the player check can travel to a warp; only set
                            // and del carry the permission requirement.
                            VersionCompat.teleport(player, level, data.x(), data.y(), data.z(), data.yaw(),
                                    data.pitch());
                            player.sendSystemMessage(Component.translatable("warp.teleport_success", warpName));
                            return 1;
                        }));

        // /delhome <homeName> - 删除家园
        var delhome = Commands.literal("delhome")
                .requires(source -> source.isPlayer())
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                    player.sendSystemMessage(Component.translatable("delhome.usage"));
                    return 1;
                })
                .then(Commands.argument("homeName", StringArgumentType.string())
                        .suggests(HOME_SUGGESTIONS)
                        .executes(ctx -> {
                            // Removing a player's last home leaves an empty map under their UUID,
                            // which bare /home and /home list treat the same as having no map.
                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                            String homeName = StringArgumentType.getString(ctx, "homeName");
                            TPDataManager dataManager = TPDataManager.getInstance(player.getServer());
                            var homes = dataManager.getPlayerHomes().get(player.getUUID());
                            if (homes == null || !homes.containsKey(homeName)) {
                                player.sendSystemMessage(Component.translatable("delhome.not_found", homeName));
                                return 0;
                            }
                            homes.remove(homeName);
                            dataManager.save();
                            player.sendSystemMessage(Component.translatable("delhome.success", homeName));
                            return 1;
                        }));

        // /back - 回到上一次死亡位置
        var back = Commands.literal("back")
                .requires(source -> source.isPlayer())
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                    // The point recorded by onPlayerDeath through BackPositionManager; null means
                    // none is stored for this UUID.
                    HomeTPData pos = BackPositionManager.getBackPosition(player.getUUID());
                    if (pos == null) {
                        player.sendSystemMessage(Component.translatable("back.no_death_point"));
                        return 0;
                    }

                    // The same dimension resolution and null-level check as /home and /warp.
                    var key = VersionCompat.getDimension(pos.dimension());

                    var level = player.getServer().getLevel(key);
                    if (level == null) {
                        player.sendSystemMessage(Component.translatable("home.error.dimension"));
                        return 0;
                    }
                    // Uses the stored yaw and pitch as well as the position.
                    VersionCompat.teleport(player, level, pos.x(), pos.y(), pos.z(), pos.yaw(), pos.pitch());
                    player.sendSystemMessage(Component.translatable("back.teleport_success"));
                    return 1;
                });

        // /help tppro - 显示分类帮助信息
        var help = Commands.literal("help")
                .then(Commands.literal("tppro")
                        .requires(source -> source.isPlayer())
                        .executes(ctx -> {
                            // Sends one system message per line, grouped under category headers,
                            // all as translation keys whose text comes from the language entries.
                            ServerPlayer player = ctx.getSource().getPlayerOrException();

                            // 标题
                            player.sendSystemMessage(Component.translatable("help.title"));

                            // TPA 分类
                            player.sendSystemMessage(Component.translatable("help.category.tpa"));
                            player.sendSystemMessage(Component.translatable("help.cmd.tpa"));
                            player.sendSystemMessage(Component.translatable("help.cmd.tpa.coord"));
                            player.sendSystemMessage(Component.translatable("help.cmd.tphere"));
                            player.sendSystemMessage(Component.translatable("help.cmd.tpaccept"));
                            player.sendSystemMessage(Component.translatable("help.cmd.tpdeny"));

                            // Home 分类
                            player.sendSystemMessage(Component.translatable("help.category.home"));
                            player.sendSystemMessage(Component.translatable("help.cmd.sethome"));
                            player.sendSystemMessage(Component.translatable("help.cmd.home"));
                            player.sendSystemMessage(Component.translatable("help.cmd.home_list"));
                            player.sendSystemMessage(Component.translatable("help.cmd.delhome"));

                            // Warp 分类
                            player.sendSystemMessage(Component.translatable("help.category.warp"));
                            player.sendSystemMessage(Component.translatable("help.cmd.warp"));
                            player.sendSystemMessage(Component.translatable("help.cmd.warp.list"));
                            player.sendSystemMessage(Component.translatable("help.cmd.warp.set"));
                            player.sendSystemMessage(Component.translatable("help.cmd.warp.del"));

                            // Back 分类
                            player.sendSystemMessage(Component.translatable("help.category.back"));
                            player.sendSystemMessage(Component.translatable("help.cmd.back"));
                            return 1;
                        }));

        // 注册所有命令
        dispatcher.register(tap);
        dispatcher.register(tpa);
        dispatcher.register(tphere);
        dispatcher.register(tpaccept);
        dispatcher.register(tpdeny);
        dispatcher.register(sethome);
        dispatcher.register(home);
        // Merges into the home node registered just above, adding its list child without removing
        // the homeName argument.
        dispatcher.register(homeList);
        dispatcher.register(warp);
        dispatcher.register(delhome);
        dispatcher.register(back);
        // If a help node already exists, tppro becomes one more child of it, and because this node
        // has no executes of its own, an existing handler for bare /help is kept.
        dispatcher.register(help);
    }
}
