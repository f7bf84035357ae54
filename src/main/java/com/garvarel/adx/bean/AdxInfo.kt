/*
 * Describes one ad and its source platform, placement, revenue and type. As a data class it takes
 * equality and copy from all ten fields. Serializable lets an instance be written with Java
 * serialization.
 */
package com.garvarel.adx.bean

import com.garvarel.adx.constant.AdTypeEnum
import com.garvarel.adx.constant.LeaguePlatformEnum
import java.io.Serializable

data class AdxInfo(
  /**
   * 广告位ID
   */
  val placementId: String,
  /**
   * 联盟平台
   */
  val leaguePlatform: LeaguePlatformEnum,
  /**
   * 渠道广告位ID
   */
  val leaguePlacementId: String,
  /**
   * 广告网络名称
   */
  val networkName: String,
  /**
   * 供应商ID
   */
  val adSourceId: String,
  /**
   * ecpm
   */
  val ecpm: Number,
  /**
   * 货币类型
   */
  val currency: String,
  /**
   * 广告Id
   */
  val adId: String,
  val segmentId: String,
  val adType: AdTypeEnum,
) : Serializable
