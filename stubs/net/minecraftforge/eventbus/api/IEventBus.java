// Stand-in for Forge's event bus (no registry serves Forge). Hands each posted event to the
// @SubscribeEvent methods of registered objects (instance methods) and classes (static methods),
// and to addListener consumers, by event type.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class IEventBus {
    private final List<Consumer<Event>> listeners = new ArrayList<>();

    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            // Methods that take other than one parameter are skipped here, while Forge throws.
            if (!method.isAnnotationPresent(SubscribeEvent.class)
                    || Modifier.isStatic(method.getModifiers()) != isClass
                    || method.getParameterCount() != 1) {
                continue;
            }
            Class<?> eventType = method.getParameterTypes()[0];
            Object receiver = isClass ? null : target;
            listeners.add(event -> {
                if (eventType.isInstance(event)) {
                    invoke(method, receiver, event);
                }
            });
        }
    }

    /**
     * The consumer's event type is erased, so an event of another type is told apart by the cast
     * that fails at the consumer's own entry, before any of its code runs.
     */
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        listeners.add(event -> {
            try {
                ((Consumer<Event>) consumer).accept(event);
            } catch (ClassCastException e) {
                StackTraceElement[] trace = e.getStackTrace();
                if (trace.length == 0 || !trace[0].getClassName().equals(IEventBus.class.getName())) {
                    throw e;
                }
            }
        });
    }

    /**
     * Returns whether the event was canceled.
     */
    public boolean post(Event event) {
        // Every listener sees the event even after cancellation, while Forge skips handlers
        // without receiveCanceled.
        for (Consumer<Event> listener : new ArrayList<>(listeners)) {
            listener.accept(event);
        }
        return event.isCanceled();
    }

    public void unregisterAll() {
        listeners.clear();
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
