// Stand-in for Mojang's Brigadier (no registry serves it): parses a command a word at a time down
// the literal and argument nodes that the source may use, and runs the node it ends on.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getLiteral(), command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Splitting on whitespace makes each word one node, so unlike Brigadier an argument cannot
        // take quotes or span several words.
        String[] words = input.trim().split("\\s+");
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = roots.get(words[0]);
        if (node == null || !node.getRequirement().test(source)) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
        }
        for (int i = 1; i < words.length; i++) {
            node = child(node, words[i], source, context);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
        }
        return node.getCommand().run(context);
    }

    /**
     * A literal that matches the word wins over an argument, as in Brigadier.
     */
    private ArgumentBuilder<S, ?> child(ArgumentBuilder<S, ?> node, String word, S source, CommandContext<S> context)
            throws CommandSyntaxException {
        ArgumentBuilder<S, ?> argument = null;
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.getRequirement().test(source)) {
                continue;
            }
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) {
                return child;
            }
            // Only the first argument child the source may use is tried, where Brigadier tries
            // each one and keeps the best parse.
            if (argument == null && child instanceof RequiredArgumentBuilder<?, ?>) {
                argument = child;
            }
        }
        if (argument == null) {
            throw new CommandSyntaxException("Incorrect argument for command");
        }
        RequiredArgumentBuilder<?, ?> required = (RequiredArgumentBuilder<?, ?>) argument;
        context.arguments.put(required.getName(), required.getType().parse(word));
        return argument;
    }
}
