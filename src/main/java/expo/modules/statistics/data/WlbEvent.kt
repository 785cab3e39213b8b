/*
 * Holds one statistics event as a mutable record: a required action ID, optional string attributes
 * such as page, position, coordinates and links, five generic columns, an extra key-value map, and
 * a flag for sending immediately.
 */
package expo.modules.statistics.data

import expo.modules.statistics.annotation.NotProguard

/**
 * Every property except actionID has a default, so an event can be built from actionID alone plus
 * named arguments; as a data class, equality compares all twenty-one properties.
 */
@NotProguard
data class WlbEvent(
        var actionID:String,//行为ID
        var type:String?=null,//类型
        var pageName:String?=null,// 页面名称
        var position:String?=null,//坑位
        var adSource:String?=null,// 广告id
        var taskId:String?=null,// 任务id
        var left:String?=null,// 当前位置x坐标
        var top:String?=null,// 当前位置y坐标
        var picId:String?=null,// 图片id
        var status:String?=null,// 状态
        var requestType:String?=null,// 请求类型
        var presentLink:String?=null,// 当前链接url
        var lastLink:String?=null,// 上一个链接url
        var htmlVersion:String?=null,// web资源版本
        var column1:String?=null,
        var column2:String?=null,
        var column3:String?=null,
        var column4:String?=null,
        var column5:String?=null,
        var extend:Map<String,String>?=null,
        var sendNow:Boolean=false,// 是否立即发送

)
