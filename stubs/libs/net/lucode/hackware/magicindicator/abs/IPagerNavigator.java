/*
 * Stand-in for MagicIndicator's abs.IPagerNavigator (not served by any registry here): what a
 * MagicIndicator hands page changes to.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onAttachToMagicIndicator();
}
