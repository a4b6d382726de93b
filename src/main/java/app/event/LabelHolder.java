package app.event;

import org.jetbrains.annotations.NotNull;

import f.l2.t.i0;

public final class LabelHolder {
    @NotNull
    public String label;

    public LabelHolder(@NotNull String str) {
        i0.f(str, "label");
        this.label = str;
    }

    @NotNull
    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(@NotNull String str) {
        i0.f(str, "<set-?>");
        this.label = str;
    }
}
