package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator's IPagerIndicator: the type of the mark drawn under the titles, which
 * CommonNavigatorAdapter.getIndicator returns. Every adapter of the app returns none.
 */
public interface IPagerIndicator {
}
