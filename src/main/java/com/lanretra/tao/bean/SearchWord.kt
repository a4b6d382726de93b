package com.lanretra.tao.bean

/**
 * 淘宝搜索联想词，每行为 [联想词, 数量]
 */
class SearchWord {
    var result: List<List<String>>? = null
}
