// Stand-in for Brigadier's SuggestionProvider: a small working replacement (see README).
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.concurrent.CompletableFuture;

/** Offers the completions of an argument that is being typed. */
@FunctionalInterface
public interface SuggestionProvider<S> {
    /** Adds the completions to the builder and returns its result. */
    CompletableFuture<Suggestions> getSuggestions(CommandContext<S> context, SuggestionsBuilder builder)
            throws CommandSyntaxException;
}
