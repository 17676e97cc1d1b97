package com.quavotra.enang;

/**
 * 消费记录的一行，暂无字段
 */
public class ConsumerEntity {
}
