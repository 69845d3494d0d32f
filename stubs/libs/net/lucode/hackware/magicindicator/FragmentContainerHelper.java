/*
 * Stand-in for MagicIndicator's net.lucode.hackware.magicindicator.FragmentContainerHelper (not
 * served by any registry here): drives attached indicators when the app selects a page itself
 * (no ViewPager); the selection moves at once, without animation.
 */
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {

    private final List<MagicIndicator> indicators = new ArrayList<>();

    public void attachMagicIndicator(MagicIndicator indicator) {
        indicators.add(indicator);
    }

    public void handlePageSelected(int selectedIndex) {
        for (MagicIndicator indicator : indicators) {
            indicator.onPageSelected(selectedIndex);
            indicator.onPageScrolled(selectedIndex, 0f, 0);
        }
    }
}
