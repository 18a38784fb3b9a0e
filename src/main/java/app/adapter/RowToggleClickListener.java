/*
 * Toggles a row's selection on click and tells the owning SelectionController the row's position.
 * The owner's busy flag makes clicks do nothing while it is set. Both mode values run the same
 * steps.
 */
package app.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import model.RowModel;
import adapters.SelectionController;

public final class RowToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final SelectionController owner;
    public final RowModel row;
    public final int position;

    /**
     * position is fixed at construction, and that stored value is what the owner is told, not the
     * view's current position.
     */
    public RowToggleClickListener(SelectionController owner, RowModel row, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.row = row;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                Intrinsics.checkNotNullParameter(this.row, "$row");
                // While owner.busy is true the click is ignored. This listener sets the flag
                // before changing the row and never sets it back.
                if (!this.owner.busy) {
                    this.owner.busy = true;
                    // The row state flips first and then the owner is notified. For example, a
                    // selected row at position 3 becomes unselected and deselect(3) is called.
                    if (this.row.selected) {
                        this.row.selected = false;
                        this.owner.deselect(this.position);
                        return;
                    }
                    this.row.selected = true;
                    this.owner.select(this.position);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                Intrinsics.checkNotNullParameter(this.row, "$row");
                if (!this.owner.busy) {
                    this.owner.busy = true;
                    if (this.row.selected) {
                        this.row.selected = false;
                        this.owner.deselect(this.position);
                        return;
                    }
                    this.row.selected = true;
                    this.owner.select(this.position);
                    return;
                }
                return;
        }
    }
}
