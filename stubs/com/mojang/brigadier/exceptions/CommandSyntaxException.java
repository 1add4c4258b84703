// Stand-in for Mojang's Brigadier (no registry serves it): bad command input, with its message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
