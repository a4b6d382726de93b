package com.lanretra.tao.widget

/**
 * 9.9 包邮、主题商品网格的条目间距
 */
class NineSpacingItemDecoration(space: Int) : SpacingItemDecoration(space)
