// Stand-in for Brigadier's literal command node.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public record LiteralCommandNode<S>(LiteralArgumentBuilder<S> builder) {}
