// Stand-in for Brigadier's argument builder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.ArrayList;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final List<LiteralArgumentBuilder<S>> arguments = new ArrayList<>();
    public Command<S> command;

    /**
     * Only literals fit; Brigadier also takes argument nodes.
     */
    public T then(ArgumentBuilder<S, ?> argument) { arguments.add((LiteralArgumentBuilder<S>) argument); return (T) this; }
    public T executes(Command<S> command) { this.command = command; return (T) this; }
}
