/*
 * Pager over five fixed intro pages, each created fresh by getItem in this order: page four,
 * three, one, two, then the fade text fragment.
 */
package ui.list;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import app.booking.ui.FadeTextFragment;
import app.booking.ui.IntroPageFourFragment;
import app.booking.ui.IntroPageOneFragment;
import app.booking.ui.IntroPageThreeFragment;
import app.booking.ui.IntroPageTwoFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {



    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only positions at or beyond getCount(), which is 5, are handled. Lower positions are left
        // untouched.
        if (position >= getCount()) {
            // Removes the fragment through its parent manager in its own transaction; commit
            // schedules the removal rather than running it at once.
            Fragment f = (Fragment) object;
            FragmentTransaction trans = f.getParentFragmentManager().beginTransaction();
            trans.remove(f);
            trans.commit();
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // -2 equals PagerAdapter.POSITION_NONE, so on each notifyDataSetChanged every page is
        // treated as gone and recreated.
        return -2;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 4 return null.
        return position == 0 ? new IntroPageFourFragment() : position == 1? new IntroPageThreeFragment() : position == 2 ? new IntroPageOneFragment() : position == 3 ? new IntroPageTwoFragment() : position ==4? new FadeTextFragment() : null;
    }

    @Override
    public int getCount() {
        // This must equal the number of positions that getItem maps to a page.
        return 5;
    }

}
