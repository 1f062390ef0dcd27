package ui.list;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;
import androidx.fragment.app.t_2;

import app.booking.ui.FadeTextFragment;
import app.booking.ui.IntroPageFourFragment;
import app.booking.ui.IntroPageOneFragment;
import app.booking.ui.IntroPageThreeFragment;
import app.booking.ui.IntroPageTwoFragment;

import T.l_2;

public class TabPagerAdapter extends l_2 {



    public TabPagerAdapter(m_2 fm) {
        super(fm);
    }
    @Override
    public void a(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only positions at or beyond c(), which is 5, are handled. Lower positions are left
        // untouched.
        if (position >= c()) {
            Fragment f = (Fragment) object;
            t_2 trans = f.B().m();
            trans.m(f);
            trans.g();
        }
    }

    @Override
    public int d(Object object) {
        return -2;
    }

    @Override
    public Fragment m(int position) {
        new StringBuilder().append("PagerAdapter").append(position);
        // Positions 0 to 4 map to fixed pages in this order. Any other position returns null.
        return position == 0 ? new IntroPageFourFragment() : position == 1? new IntroPageThreeFragment() : position == 2 ? new IntroPageOneFragment() : position == 3 ? new IntroPageTwoFragment() : position ==4? new FadeTextFragment() : null;
    }

    @Override
    public int c() {
        // This must equal the number of positions that m maps to a page.
        return 5;
    }

}
