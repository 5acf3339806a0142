// Stand-in for Brigadier's SuggestionsBuilder: a small working replacement (see README).
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** Collects completions for the word being typed. */
public class SuggestionsBuilder {
    private final List<String> result = new ArrayList<>();

    /** Offers a completion. */
    public SuggestionsBuilder suggest(String text) {
        // Unlike Brigadier, which drops a text equal to what is already typed, this keeps it.
        result.add(text);
        return this;
    }

    /** The completions offered so far. */
    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(List.copyOf(result)));
    }
}
