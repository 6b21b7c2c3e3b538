package common.text.util.ext

/**
 * 去掉首尾空白（不大于' '的字符）后的长度
 */
fun CharSequence.trimmedLength(): Int {
    var start = 0
    var end = length
    while (start < end && this[start] <= ' ') start++
    while (end > start && this[end - 1] <= ' ') end--
    return end - start
}
