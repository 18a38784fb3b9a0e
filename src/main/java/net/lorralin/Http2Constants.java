package net.lorralin;

import reactive.ReactiveHolder;

public interface Http2Constants {
    /**
     * Interface fields are implicitly public static final, so every implementer shares this one
     * instance.
     */
    public static final ReactiveHolder instance = new ReactiveHolder();
}
