package com.brivilio.salsapractice

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The main Activity of the application.
 *
 * The navigation is handled by the [NavHostFragment]
 */
class MainActivity : AppCompatActivity() {

    /**
     * The bottom navigation bar, looked up lazily.
     */
    private val navigationView: BottomNavigationView by lazy {
        // Resolved on first use, which must come after setContentView; onCreate touches it only as
        // its last step.
        findViewById(R.id.nav_view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent so the bar can be checked before anything is shown.
        val rootView: View = layoutInflater.inflate(R.layout.activity_main, null, false)
        // the layout must contain the bottom navigation bar in one of its children
        val navigationView: View? = if (rootView is ViewGroup) {
            (0 until rootView.childCount)
                .asSequence()
                .map { i ->
                    rootView.getChildAt(i)
                        .findViewById<BottomNavigationView>(R.id.nav_view)
                }
                .find { View -> View != null }
        } else {
            // A root that is not a ViewGroup always fails the check and throws below.
            null
        }

        // Only the root's children and their descendants are searched, so a bar placed on the root
        // itself fails this check.
        if (navigationView != null) {
            setContentView(rootView as ConstraintLayout?)
        } else {
            val resources: Resources = rootView.resources
            val resourceName: String = resources.getResourceName(R.id.nav_view)
            // Fails at once with the resource name of the missing ID instead of later on the lazy
            // lookup.
            throw NullPointerException(
                "Missing required view with ID: ".plus(resourceName)
            )
        }

        // The action bar stays hidden but is still wired to the NavController below.
        supportActionBar?.run {
            // hide the action bar
            hide()
        }

        /**
         * All the bottom menu destinations are considered top level destinations, so their IDs
         * are placed in a [Set].
         */
        val topLevelDestinations: Set<Int> = setOf(
            R.id.navigation_practice, R.id.navigation_levels, R.id.navigation_profile
        )

        /**
         * The [topLevelDestinations] are wrapped into an [AppBarConfiguration]. When the user
         * navigates in this items, the back button is never shown.
         */
        val appBarConfiguration: AppBarConfiguration = AppBarConfiguration
            .Builder(topLevelDestinations)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        /** Get the [NavController] from the [NavHostFragment] */
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // The nav_host fragment exists only after setContentView has inflated the layout, so this
        // lookup must stay below it.
        val navController: NavController = navHostFragment.navController

        /** Setting the small action bar above */
        setupActionBarWithNavController(navController, appBarConfiguration)
        /** Setting the item selected listener of the navigation bar after the above steps */
        this.navigationView.setupWithNavController(navController)
    }
}
