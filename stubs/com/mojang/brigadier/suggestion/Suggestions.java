// Stand-in for Brigadier's Suggestions: a small working replacement (see README).
package com.mojang.brigadier.suggestion;

import java.util.List;

/** The completions offered for the word being typed. */
public record Suggestions(List<String> list) {
}
