/*
 * Inflates each binding through a Robolectric activity's LayoutInflater and asserts that some of
 * its views are non-null, which shows the binding's lookups matched the layout. The tests cover
 * four things: bindings that find views by fixed numeric ids, bindings that use R names, and merge
 * bindings that inflate into a parent they are given. They also cover the NullPointerException a
 * binding throws when a view is missing. A last test pins the styleable indices that the custom
 * widgets read their attributes by.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bindings inflate their layouts and find every view, by pinned numeric id or by R name. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // A set-up AppCompatActivity provides an inflater whose context carries the activity's
        // theme, which the themed widgets in these layouts inflate against.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        inflater = activity.getLayoutInflater();
    }

    @Test
    public void numericIdBindingsFindAllTheirViews() {
        // A null parent with attach false inflates the layout on its own. If any lookup failed,
        // inflate would throw, as aMissingViewIsReportedByItsName shows for bind.
        ToolbarFormBinding form = ToolbarFormBinding.inflate(inflater, null, false);
        assertNotNull(form.footerText);
        // The transition code looks the toolbar up by this literal id.
        assertEquals(0x7f0902ff, form.toolBar.getId());
        assertNotNull(NineLabelBinding.inflate(inflater, null, false).label9);
        assertNotNull(PagerLayoutBinding.inflate(inflater, null, false).pager);
        assertNotNull(LabeledButtonsBinding.inflate(inflater, null, false).rightButton);
        assertNotNull(IconTitleButtonBinding.inflate(inflater, null, false).actionButton);
        assertNotNull(ToolbarActionBinding.inflate(inflater, null, false).actionButton);
        assertNotNull(TwoButtonBinding.inflate(inflater, null, false).secondaryButton);
    }

    @Test
    public void namedIdBindingsFindAllTheirViews() {
        assertNotNull(MainScreenBinding.inflate(inflater, null, false).toolBar);
        assertNotNull(WebViewBinding.inflate(inflater, null, false).webView);
        assertNotNull(StatusBinding.inflate(inflater, null, false).closeButton);
        assertNotNull(MessageBinding.inflate(inflater, null, false).dismissButton);
        assertNotNull(PermissionBinding.inflate(inflater, null, false).secondaryButton);
        assertNotNull(ContactHotelBinding.inflate(inflater, null, false).emailButton);
        assertNotNull(SettingsPromptBinding.inflate(inflater, null, false).settingsButton);
        assertNotNull(RegistrationFailedBinding.inflate(inflater, null, false).dismissButton);
        // Some bindings take only the inflater. Nested fields such as emptyState, licenseItems,
        // consent and keyCard.additionalAccess are the bindings of included layouts, reached
        // through the outer binding.
        assertNotNull(PushMessage.inflate(inflater).emptyState.noUpcomingText);
        assertNotNull(ReservationMenuItemBarBinding.inflate(inflater, null, false).websiteItem);
        assertNotNull(CompactTimePickerBinding.inflate(inflater, null, false).periodPicker);
        assertNotNull(WideTimePickerBinding.inflate(inflater, null, false).cancelButton);
        assertNotNull(ConsentBinding.inflate(inflater, null, false).licenseItems.eulaLabel);
        assertNotNull(FadeTextBinding.inflate(inflater, null, false).nextView);
        assertNotNull(IntroPageOneBinding.inflate(inflater, null, false).targetView);
        assertNotNull(IntroPageTwoBinding.inflate(inflater, null, false).slideView);
        assertNotNull(IntroPageThreeBinding.inflate(inflater, null, false).scalingView);
        assertNotNull(IntroPageFourBinding.inflate(inflater, null, false).phraseText);
        assertNotNull(databinding.RegisterBinding.inflate(inflater).consent.licenseAgreementTxt);
        assertNotNull(LanguageListBinding.inflate(inflater).languageList);
        assertNotNull(binding.ActivitySettingsBinding.inflate(inflater).crashlyticsSwitch);
    }

    @Test
    public void mergeBindingsAddTheirViewsToTheParent() {
        android.widget.ViewFlipper flipper = new android.widget.ViewFlipper(inflater.getContext());
        // A merge layout has no root of its own, so inflate needs the parent and attaches the
        // children directly to it. That is why the flipper ends up with six children rather than
        // one wrapper.
        KeyStateViewBinding keyState = KeyStateViewBinding.inflate(inflater, flipper);
        // The flipper children keep the order the key state view shows them by.
        assertEquals(6, flipper.getChildCount());
        assertEquals(keyState.keyCard.getRoot(), flipper.getChildAt(0));
        // Only positions 0, 4 and 5 are checked here: keyCard, accessCards and reissue. Children 1
        // to 3 are not asserted.
        assertEquals(keyState.accessCards.getRoot(), flipper.getChildAt(4));
        assertEquals(keyState.reissue.getRoot(), flipper.getChildAt(5));
        assertNotNull(keyState.keyCard.additionalAccess.names);
        android.widget.FrameLayout frame = new android.widget.FrameLayout(inflater.getContext());
        // The same attach-to-parent behavior holds for ReservationStateBinding merged into a
        // FrameLayout.
        assertNotNull(ReservationStateBinding.inflate(inflater, frame).batteryImage);
    }

    @Test
    public void aMissingViewIsReportedByItsName() {
        // The layout is inflated without its binding so that one view can be removed before bind
        // runs.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.status, null, false);
        View close = root.findViewById(R.id.closeButton);
        root.removeView(close);
        try {
            // bind looks up each view by id. On a missing one it throws with a message that ends
            // in the id's resource name, here "id/closeButton", so the binding's fields are never
            // left null.
            StatusBinding.bind(root);
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/closeButton"));
        }
    }

    @Test
    public void widgetStyleablesKeepTheIndicesTheWidgetsRead() {
        // These are positions within each widget's attribute array, for example EditText reads
        // inputStrokeColor at 2 and inputStrokeWidth at 3. If an attribute list is changed so
        // these positions shift, the assertions fail instead of a widget silently reading the
        // wrong attribute.
        assertEquals(0, R.styleable.CustomButton_customButtonBackground);
        assertEquals(1, R.styleable.CustomButton_customButtonCornerRadius);
        assertEquals(2, R.styleable.CustomButton_customButtonPressedColor);
        assertEquals(2, R.styleable.EditText_inputStrokeColor);
        assertEquals(3, R.styleable.EditText_inputStrokeWidth);
        assertEquals(1, R.styleable.TextStatusView_statusCornerRadius);
        assertEquals(0, R.styleable.SwipeToRefreshLayout_refreshScrollTarget);
        assertEquals(1, R.styleable.SwipeToRefreshLayout_refreshSpinnerColor);
    }
}
