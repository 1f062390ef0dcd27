/*
 * Onboarding screen: a pager of fragments with a row of five indicator dots and buttons for exit,
 * next, previous and skip. onCreate inflates the layout, installs a TabPagerAdapter, registers
 * this activity as the page-change listener and reads the optional "launched_from" extra. It then
 * sets the first button layout and draws the dots for page 0. As the user scrolls, onPageScrolled
 * records the current page, which the next and previous buttons step from, and it re-tints the
 * dots and toggles the buttons. Skipping or finishing onboarding clears the about-app flag, starts
 * the screen that ReservationStateRouter picks from the stored application state, and closes this
 * activity.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import app.access.ResourceUtils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.binding.PagerLayoutBinding;
import app.transition.TransitionActivity;
import app.analytics.AnalyticsTracker;
import app.analytics.UserAction;
import ui.list.TabPagerAdapter;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AppSettingsStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.start.StartActivity;

import timber.log.Timber;

public class AboutAppViewPagerActivity extends TransitionActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG2 = AboutAppViewPagerActivity.class.getSimpleName();

    /**
     * Left page index last reported by onPageScrolled; onNextClick and onPreviousClick move one
     * page from it.
     */
    private int currentPage;
    /**
     * Indicator views created on the first updateDots call; null until then.
     */
    private ImageView[] dots;
    private LinearLayout dotsLayout;
    private PagerAdapter pagerAdapter;
    private PagerLayoutBinding binding;
    private ReservationStateRouter router;
    /**
     * Value of the "launched_from" extra, or null when the intent has no extras; compared with
     * StartActivity's simple name to choose the button layout.
     */
    private String launchedFrom;
    private ApplicationStateStore settings;

    /**
     * On the first call, builds five dot views inside R.id.dots; on every call, gives the dot at
     * pageNumber full alpha (255) and the rest 80. For example, pageNumber 2 makes the third dot
     * opaque, and an index outside 0..4 leaves all five dimmed. Both loops use the literal 5, so
     * the count must be changed in both places.
     */
    private void updateDots(int pageNumber) {
        if (dotsLayout == null) {
            dotsLayout = (LinearLayout) findViewById(R.id.dots);
            final int dotCount = 5;
            dots = new ImageView[dotCount];
            for (int i = 0; i < dotCount; i++) {
                dots[i] = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixels, because LayoutParams.setMargins takes pixel
                // values.
                params.setMargins(6, 0, 6, 0);
                dotsLayout.addView(dots[i], params);
            }
        }
        if (dotsLayout != null) {
            for (int i = 0; i < 5; i++) {
                dots[i].setImageResource(R.drawable.ic_slide_indicator);
                dots[i].setImageAlpha(i == pageNumber ? 255 : 80);
            }
        }
    }

    private void onExitClick(View view) {
        Timber.tag("App version").d("exitApp");
        finish();
    }


    /**
     * ViewPager clamps the index to the adapter's range, so pressing next on the last page keeps
     * it there.
     */
    private void onNextClick(View view) {
        binding.pager.setCurrentItem(currentPage + 1, true);
    }


    private void onPreviousClick(View view) {
        binding.pager.setCurrentItem(currentPage - 1, true);
    }

    /**
     * Runs from onResume, so both titles are fetched again from ResourceUtils each time the screen
     * returns to the foreground.
     */
    private void updateTexts() {
        Resources resources = ResourceUtils.getResources(this);
        binding.secondTitle.setText(resources.getString(R.string.language));
        binding.firstTitle.setText(resources.getString(R.string.welcome));
    }

    /**
     * Sets the first layout: when launched from StartActivity (a case-sensitive match here), it
     * hides the exit icon and shows the skip title and next icon; otherwise it shows only the exit
     * icon.
     */
    public void updateControls(String launchedFrom) {
        if (launchedFrom != null && launchedFrom.equals(StartActivity.class.getSimpleName())) {
            binding.firstIcon.setVisibility(View.INVISIBLE);
            binding.secondTitle.setVisibility(View.VISIBLE);
            binding.thirdIcon.setVisibility(View.VISIBLE);
        } else {
            binding.firstIcon.setVisibility(View.VISIBLE);
            binding.secondTitle.setVisibility(View.INVISIBLE);
            binding.thirdIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int pageNumber, float positionOffset, int positionOffsetPixels) {
        currentPage = pageNumber;
        updateDots(pageNumber);
        if (pageNumber == 4 && launchedFrom != null && launchedFrom.equalsIgnoreCase(StartActivity.class.getSimpleName())) {
            binding.firstTitle.setVisibility(View.VISIBLE);
            binding.thirdIcon.setVisibility(View.INVISIBLE);
            binding.secondIcon.setVisibility(View.VISIBLE);
            binding.secondTitle.setVisibility(View.INVISIBLE);
        } else if (launchedFrom != null && launchedFrom.equalsIgnoreCase(StartActivity.class.getSimpleName())) {
            binding.thirdIcon.setVisibility(View.VISIBLE);
            binding.firstTitle.setVisibility(View.INVISIBLE);
            binding.secondIcon.setVisibility(View.INVISIBLE);
            binding.secondTitle.setVisibility(View.VISIBLE);
        } else {
            binding.thirdIcon.setVisibility(View.INVISIBLE);
            binding.firstTitle.setVisibility(View.INVISIBLE);
            binding.secondIcon.setVisibility(View.INVISIBLE);
            binding.secondTitle.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    @Override
    public void onPageSelected(int pageNumber) {
        Refreshable pageFragment = (Refreshable) pagerAdapter.instantiateItem(binding.pager, pageNumber);
        if (pageFragment != null) {
            pageFragment.refresh();
        }
    }


    /**
     * Contract for pager pages that reload their content each time they become the selected page.
     */
    public interface Refreshable {
        void refresh();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        binding = PagerLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootLayout());

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        binding.pager.setAdapter((TabPagerAdapter) pagerAdapter);
        // ViewPager raises limits below 1 to 1, so the pages next to the current one stay loaded.
        binding.pager.setOffscreenPageLimit(0);
        binding.pager.addOnPageChangeListener(this);

        router = new ReservationStateRouter(this);
        settings = new ApplicationStateStore(this);

        // rotate the bitmap by 180 degrees for the next button
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_language_picker);
        Matrix matrix = new Matrix();
        matrix.postRotate(180);
        // Makes a new bitmap rotated by the matrix; a 180-degree turn keeps the width and height
        // unchanged.
        Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        binding.thirdIcon.setImageBitmap(rotatedBitmap);

        if (getIntent() != null && getIntent().getExtras() != null)
            launchedFrom = getIntent().getExtras().getString("launched_from");

        updateControls(launchedFrom);


        // Builds the dot views now, because onPageScrolled is not called until the pager reports a
        // position.
        updateDots(0);
        binding.firstIcon.setOnClickListener((View v) -> { this.onExitClick(v); });
        binding.thirdIcon.setOnClickListener(v -> onNextClick(v));
        binding.secondIcon.setOnClickListener(v -> onPreviousClick(v));
        binding.secondTitle.setOnClickListener(v -> skipOnboarding(v));
        binding.firstTitle.setOnClickListener(v -> skipOnboarding(v));
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateTexts();
    }

    /**
     * The order is: clear the flag, start the routed screen, override the transition right after
     * startActivity so the fade applies, then finish. The clicked view's id picks the analytics
     * event: R.id.done logs DONE_ONBOARDING, and any other view logs SKIP_ONBOARDING.
     */
    public void skipOnboarding(View view) {
        new AppSettingsStore(this).setAboutAppShown(false);
        startActivity(router.createLaunchIntent(settings.getState()));
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
        if (view.getId() == R.id.done) {
            Timber.tag(TAG2).d("Onboarding Done");
            AnalyticsTracker.trackUserAction(UserAction.DONE_ONBOARDING);
        } else {
            Timber.tag(TAG2).d("Onboarding Skip");
            AnalyticsTracker.trackUserAction(UserAction.SKIP_ONBOARDING);
        }
    }
}
