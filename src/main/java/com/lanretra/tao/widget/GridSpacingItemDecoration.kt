package com.lanretra.tao.widget

/**
 * 可在列表和瀑布流之间切换的商品列表的条目间距
 */
class GridSpacingItemDecoration(space: Int) : SpacingItemDecoration(space)
