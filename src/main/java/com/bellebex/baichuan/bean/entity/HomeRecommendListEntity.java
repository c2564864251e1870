/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.bellebex.baichuan.bean.entity;

public class HomeRecommendListEntity {
}
