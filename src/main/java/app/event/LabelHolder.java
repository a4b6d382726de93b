package app.event;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class LabelHolder {
    @NotNull
    public String label;

    public LabelHolder(@NotNull String str) {
        Intrinsics.checkParameterIsNotNull(str, "label");
        this.label = str;
    }

    @NotNull
    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(@NotNull String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.label = str;
    }
}
