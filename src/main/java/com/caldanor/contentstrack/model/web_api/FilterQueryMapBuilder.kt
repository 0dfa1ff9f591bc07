/*
 * Collects paging, sorting and filter settings and turns them into a flat string-to-string map
 * whose keys use bracketed names such as "page[start]" or "filter[filters][0][field]". Every
 * setter and addFilterParams changes the builder and returns the same instance, so calls can be
 * chained. build reads whatever state exists when it is called. Calls made before build can come
 * in any order, except that filters are numbered in the order they were added.
 */
package com.caldanor.contentstrack.model.web_api

class FilterQueryMapBuilder {
    /**
     * One filter condition. Its position in the filter list becomes the index in its three keys.
     */
    data class FilterParam(val filterField: String, val comparisonOperator: String, val filterComparisonValue: String)

    /**
     * Filters are kept in insertion order, and duplicates are kept too. build numbers them from 0
     * to n-1.
     */
    private val _filterList = mutableListOf<FilterParam>()

    /**
     * The defaults come from the companion constants. A builder with no setters called yields page
     * "1", length "30", sorted by DateModified descending, with logic "and".
     */
    private var _pageStart: String = startPage
    private var _pageLimit: String = pageLength
    private var _sortField: String = DateModifiedField
    private var _sortDirection: String = descendingSortOrder
    private var _filterLogic: String = andMergeOperator

    fun addFilterParams(filterField: String, comparisonOperator: String, filterComparisonValue: String): FilterQueryMapBuilder {
        _filterList.add(FilterParam(filterField, comparisonOperator, filterComparisonValue))
        return this
    }

    fun build(): Map<String, String> {
        // Each call builds a fresh map, so later builder changes never alter a map that was
        // already returned.
        val queryMap = hashMapOf<String, String>()

        queryMap[PageStartKey] = _pageStart
        queryMap[PageLengthKey] = _pageLimit
        queryMap[SortFieldKey] = _sortField
        queryMap[SortDirectionKey] = _sortDirection
        // With two filters, this loop writes filter[filters][0][field] through
        // filter[filters][1][value], six keys in all. With no filters, the map holds only the five
        // fixed keys.
        _filterList.forEachIndexed { i, f ->
            queryMap[FieldFilterKey.format(i)] = f.filterField
            queryMap[OperatorFilterKey.format(i)] = f.comparisonOperator
            queryMap[ValueFilterKey.format(i)] = f.filterComparisonValue
        }
        // The logic key is written even when there are no filters.
        queryMap[FilterLogicKey] = _filterLogic

        return queryMap
    }

    fun setPageStart(pageStart: String): FilterQueryMapBuilder {
        _pageStart = pageStart
        return this
    }

    fun setPageLimit(pageLimit: String): FilterQueryMapBuilder {
        _pageLimit = pageLimit
        return this
    }

    fun setSortField(sortField: String): FilterQueryMapBuilder {
        _sortField = sortField
        return this
    }

    fun setSortDirection(sortDirection: String): FilterQueryMapBuilder {
        _sortDirection = sortDirection
        return this
    }

    fun setFilterLogic(filterLogic: String): FilterQueryMapBuilder {
        _filterLogic = filterLogic
        return this
    }

    companion object {
        private const val PageStartKey = "page[start]"
        /**
         * The page-length value is stored under this key.
         */
        private const val PageLengthKey = "page[end]"
        private const val SortFieldKey = "sort[field]"
        private const val SortDirectionKey = "sort[dir]"
        private const val FieldFilterKey = "filter[filters][%d][field]"
        private const val OperatorFilterKey = "filter[filters][%d][operator]"
        private const val ValueFilterKey = "filter[filters][%d][value]"
        private const val FilterLogicKey = "filter[logic]"

        const val DateModifiedField = "DateModified"
        const val CustomerNameField = "CustomerName"
        const val NameField = "Name"
        const val ClaimNumberField = "ClaimNumber"

        const val descendingSortOrder = "desc"

        const val startPage = "1"
        const val pageLength = "30"

        const val containsComparison = "contains"
        const val greaterThanComparison = "gte"

        const val andMergeOperator = "and"
        const val orMergeOperator = "or"
    }
}
