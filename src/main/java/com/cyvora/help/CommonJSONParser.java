package com.cyvora.help;

/**
 * JSON 解析工具，DBoPtion 持有一个实例
 */
public class CommonJSONParser {
}
