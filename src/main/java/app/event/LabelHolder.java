/*
 * Mutable holder of one label string; the constructor and the setter both reject null through
 * Kotlin intrinsic checks, which throw before any assignment happens.
 */
package app.event;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class LabelHolder {
    @NotNull
    public String label;

    public LabelHolder(@NotNull String label) {
        Intrinsics.checkParameterIsNotNull(label, "label");
        this.label = label;
    }

    @NotNull
    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(@NotNull String label) {
        Intrinsics.checkParameterIsNotNull(label, "<set-?>");
        this.label = label;
    }
}
