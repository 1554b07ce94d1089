/*
 * Handles a tap on a level. It bounces the tapped view, loads that level's combination list into
 * the fragment's PracticeViewModel, and refreshes the view model. It then navigates from the
 * levels screen to the practice screen. Nothing here catches exceptions, so any failure propagates
 * out of onClick.
 */
package app.levels;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brivilio.salsapractice.MainActivity;
import com.brivilio.salsapractice.R;
import com.brivilio.salsapractice.ui.levels.LevelsFragment;

import lists.CombinationUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import model.CombinationItem;

import adapters.ImageBindingAdapters;

import viewmodel.PracticeViewModel;

public final class LevelClickListener implements View.OnClickListener {

    public final LevelsFragment fragment;
    public final CombinationItem level;

    @Override
    public final void onClick(View view) {
        LevelsFragment fragment = this.fragment;
        CombinationItem combinationItem = this.level;
        MainActivity activity = fragment.activity;
        // The activity is needed as the context for loading the bounce animation, so a missing one
        // throws before any animation, view-model change or navigation.
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        Animation bounce = AnimationUtils.loadAnimation(activity, R.anim.bounce);
        ((View) view).startAnimation(bounce);
        PracticeViewModel practiceViewModel = (PracticeViewModel) fragment.getViewModel();
        List combinations;
        // Level with id 0 goes through CombinationUtils.shuffled, the others are used as they are
        if (Intrinsics.areEqual(combinationItem.id, 0)) {
            combinations = CombinationUtils.shuffled(combinationItem.combinations);
        } else {
            combinations = combinationItem.combinations;
        }
        // Dereferences the view model so that a null one fails here, before the list is assigned.
        practiceViewModel.getClass();
        Intrinsics.checkParameterIsNotNull(combinations, "combinations");
        // The list must be assigned before refresh so that the refresh works on this level's
        // combinations.
        practiceViewModel.combinations = combinations;
        practiceViewModel.refresh();
        // Navigation comes last, so the practice screen opens with the view model already
        // refreshed.
        ImageBindingAdapters.navController(fragment).navigate(R.id.action_navigation_levels_to_navigation_practice, null);
    }

    public LevelClickListener(LevelsFragment combinationMenuFragment, CombinationItem combinationMenuItem) {
        this.fragment = combinationMenuFragment;
        this.level = combinationMenuItem;
    }
}
