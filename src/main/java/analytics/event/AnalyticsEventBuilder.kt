/*
 * Collects the fields of one analytics event through chained setters and turns them into a
 * readable key=value string. Each setter stores its argument and returns the same instance, so
 * calls can be chained in any order and a later call overwrites an earlier one. buildCoreProps
 * renders the main fields, and toString extends that text with the source, link, task and
 * extra-map fields. filterKey and lifecycle travel with the event but never appear in either
 * string.
 */
package analytics.event

import android.text.TextUtils

import androidx.lifecycle.Lifecycle

class AnalyticsEventBuilder {
    /**
     * Event name, which buildCoreProps writes first with no separator in front; every other field
     * it writes is preceded by a full-width comma.
     */
    private var propEvent: String? = null

    private var pageName: String? = null

    private var position: String? = null

    /**
     * Shared by setMaterial/getMaterial and the deprecated setPicId/getPicId, so a value set
     * through either pair is read back by both.
     */
    private var material: String? = null

    private var requestType: String? = null

    private var column1: String? = null

    private var column2: String? = null

    private var column3: String? = null

    private var column4: String? = null

    private var column5: String? = null
    private var type: String? = null

    private var presentLink: String? = null

    private var lastLink: String? = null

    /**
     * Held by reference as passed to setExtendProps, so later changes the caller makes to the map
     * still show in toString and getExtendProps.
     */
    private var extendProps: MutableMap<String, String>? = null

    private var adSource: String? = null

    private var taskId: String? = null

    /**
     * Kept for callers through getLifecycle; neither string output reads it.
     */
    private var lifecycle: Lifecycle? = null


    /**
     * Like lifecycle, kept for callers through getFilterKey and left out of both buildCoreProps
     * and toString.
     */
    private var filterKey: String? = null

    /**
     * Appends each field that TextUtils.isEmpty does not reject, so null and "" are both skipped,
     * in a fixed order where type follows propEvent ahead of pageName. Example: propEvent="click",
     * pageName="home", column2="x" gives "propEvent=click，pageName=home，column2=x".
     */
    fun buildCoreProps(): String {
        val sb = StringBuilder()
        if (!TextUtils.isEmpty(propEvent)) {
            sb.append("propEvent=").append(propEvent)
        }
        if (!TextUtils.isEmpty(type)) {
            sb.append("，type=").append(type)
        }
        if (!TextUtils.isEmpty(pageName)) {
            sb.append("，pageName=").append(pageName)
        }
        if (!TextUtils.isEmpty(position)) {
            sb.append("，position=").append(position)
        }
        if (!TextUtils.isEmpty(material)) {
            sb.append("，material=").append(material)
        }
        if (!TextUtils.isEmpty(requestType)) {
            sb.append("，requestType=").append(requestType)
        }
        if (!TextUtils.isEmpty(column1)) {
            sb.append("，column1=").append(column1)
        }
        if (!TextUtils.isEmpty(column2)) {
            sb.append("，column2=").append(column2)
        }
        if (!TextUtils.isEmpty(column3)) {
            sb.append("，column3=").append(column3)
        }
        if (!TextUtils.isEmpty(column4)) {
            sb.append("，column4=").append(column4)
        }
        if (!TextUtils.isEmpty(column5)) {
            sb.append("，column5=").append(column5)
        }
        return sb.toString()
    }

    /**
     * Starts from buildCoreProps and adds adSource, lastLink, presentLink and taskId under the
     * same non-empty rule. It adds extendProps only when the map is non-null and has entries,
     * rendered by the map's own toString, e.g. "，extendProps={k=v}".
     */
    override fun toString(): String {
        val sb = StringBuilder(buildCoreProps())
        if (!TextUtils.isEmpty(adSource)) {
            sb.append("，adSource=").append(adSource)
        }
        if (!TextUtils.isEmpty(lastLink)) {
            sb.append("，lastLink=").append(lastLink)
        }
        if (!TextUtils.isEmpty(presentLink)) {
            sb.append("，presentLink=").append(presentLink)
        }
        if (!TextUtils.isEmpty(taskId)) {
            sb.append("，taskId=").append(taskId)
        }
        if (extendProps != null) {
            if (!extendProps!!.isEmpty()) {
                sb.append("，extendProps=").append(extendProps)
            }
        }
        return sb.toString()
    }

    fun setFilterKey(filterKey: String?): AnalyticsEventBuilder {
        this.filterKey = filterKey
        return this
    }

    fun getFilterKey(): String? {
        return filterKey
    }

    fun setLifecycle(lifecycle: Lifecycle?): AnalyticsEventBuilder {
        this.lifecycle = lifecycle
        return this
    }

    fun getLifecycle(): Lifecycle? {
        return lifecycle
    }

    /**
     * Setting null or "" has the same effect on the built strings as never setting the field.
     */
    fun setPropEvent(propEvent: String?): AnalyticsEventBuilder {
        this.propEvent = propEvent
        return this
    }

    fun setType(type: String?): AnalyticsEventBuilder {
        this.type = type
        return this
    }

    fun setPageName(pageName: String?): AnalyticsEventBuilder {
        this.pageName = pageName
        return this
    }

    fun setPosition(position: String?): AnalyticsEventBuilder {
        this.position = position
        return this
    }

    @Deprecated("")
    fun setPicId(picId: String?): AnalyticsEventBuilder {
        this.material = picId
        return this
    }

    fun setMaterial(material: String?): AnalyticsEventBuilder {
        this.material = material
        return this
    }

    fun setRequestType(requestType: String?): AnalyticsEventBuilder {
        this.requestType = requestType
        return this
    }

    fun setColumn1(column1: String?): AnalyticsEventBuilder {
        this.column1 = column1
        return this
    }

    fun setColumn2(column2: String?): AnalyticsEventBuilder {
        this.column2 = column2
        return this
    }

    fun setColumn3(column3: String?): AnalyticsEventBuilder {
        this.column3 = column3
        return this
    }

    fun setColumn4(column4: String?): AnalyticsEventBuilder {
        this.column4 = column4
        return this
    }

    fun setColumn5(column5: String?): AnalyticsEventBuilder {
        this.column5 = column5
        return this
    }

    fun setPresentLink(presentLink: String?): AnalyticsEventBuilder {
        this.presentLink = presentLink
        return this
    }

    fun setLastLink(lastLink: String?): AnalyticsEventBuilder {
        this.lastLink = lastLink
        return this
    }

    fun setTaskId(taskId: String?): AnalyticsEventBuilder {
        this.taskId = taskId
        return this
    }

    fun setAdSource(adSource: String?): AnalyticsEventBuilder {
        this.adSource = adSource
        return this
    }

    /**
     * Stores the map itself rather than a copy; passing null or an empty map leaves extendProps
     * out of toString.
     */
    fun setExtendProps(extend: MutableMap<String, String>?): AnalyticsEventBuilder {
        this.extendProps = extend
        return this
    }

    fun getPropEvent(): String? {
        return propEvent
    }

    fun getPageName(): String? {
        return pageName
    }

    fun getAdSource(): String? {
        return adSource
    }

    fun getPosition(): String? {
        return position
    }

    @Deprecated("")
    fun getPicId(): String? {
        return material
    }

    fun getMaterial(): String? {
        return material
    }

    fun getRequestType(): String? {
        return requestType
    }

    fun getColumn1(): String? {
        return column1
    }

    fun getColumn2(): String? {
        return column2
    }

    fun getColumn3(): String? {
        return column3
    }

    fun getColumn4(): String? {
        return column4
    }

    fun getColumn5(): String? {
        return column5
    }

    fun getType(): String? {
        return type
    }

    fun getPresentLink(): String? {
        return presentLink
    }

    fun getLastLink(): String? {
        return lastLink
    }

    fun getExtendProps(): MutableMap<String, String>? {
        return extendProps
    }

    fun getTaskId(): String? {
        return taskId
    }
}
