/*
 * Handles a tap on a combination card. It logs the chosen combination's name, animates the
 * fragment's combination wrapper layout, and then passes the CardHeader to the fragment's
 * CombinationMenu through select. Any exception on that path is caught and logged as a warning
 * instead of reaching the click dispatcher.
 */
package app.levels;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.brivilio.salsapractice.ui.levels.LevelsFragment;

import ui.binding.LevelsBinding;

import kotlin.jvm.internal.Intrinsics;

import menu.CombinationMenu;

import model.CardHeader;

import adapters.ImageBindingAdapters;

public final class CombinationClickListener implements View.OnClickListener {

    public final LevelsFragment fragment;
    public final CardHeader combination;
    public final LevelsBinding binding;

    @Override
    public final void onClick(View view) {
        LevelsFragment fragment = this.fragment;
        CardHeader combination = this.combination;
        LevelsBinding binding = this.binding;
        LinearLayout linearlayout = binding.combinationWrapper;
        Intrinsics.checkNotNullExpressionValue((Object) linearlayout, "binding.combinationWrapper");
        try {
            Log.i("[SalsaPractice] Levels", Intrinsics.stringPlus("Selected combination ", combination.name));
            // This runs before the menu lookup, so the wrapper still animates if the menu turns
            // out to be missing and selection fails.
            ImageBindingAdapters.animateVisibility(linearlayout, 0, 14);
            CombinationMenu combinationmenu = fragment.levelsAdapter;
            // A null levelsAdapter throws an uninitialized-property exception, which the catch
            // below turns into a warning log.
            if (combinationmenu == null) {
                Intrinsics.throwUninitializedPropertyAccessException("combinationMenu");
                throw null;
            }
            combinationmenu.select(combination);
        } catch(Exception e) {
            Log.w("[SalsaPractice] Levels", Intrinsics.stringPlus("Could not select combination: ", e));
        }
    }

    /**
     * The three references are stored as given, with no null checks, and are read only when a
     * click arrives.
     */
    public CombinationClickListener(LevelsFragment fragment, CardHeader combination, LevelsBinding binding) {
        this.fragment = fragment;
        this.combination = combination;
        this.binding = binding;
    }
}
