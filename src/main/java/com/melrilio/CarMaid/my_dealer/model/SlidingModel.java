/*
 * Builds the section lists shown in the sliding selection panel. It has three sources: an ordered
 * nested map of groups, one dealer edit item's options, or every brand in the brand database
 * grouped by initial. Each builder returns new SlidingSection objects whose items carry a value
 * and a checked flag. Dealer and brand items also carry their source object. A single shared
 * instance is created lazily on first use.
 */
package com.melrilio.CarMaid.my_dealer.model;

import com.melrilio.CarMaid.common.ContextProvider;
import com.melrilio.CarMaid.common.car_selected.bean.MBrandsBean;
import com.melrilio.CarMaid.common.car_selected.db.BrandSeriesSpecDb;
import com.melrilio.CarMaid.my_dealer.bean.EditDealerItem;
import com.melrilio.CarMaid.utils.EmptyUtil;
import com.melrilio.CarMaid.utils.FilterUtil;
import com.melrilio.CarMaid.widget.slidingbox.SlidingItem;
import com.melrilio.CarMaid.widget.slidingbox.SlidingSection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 侧滑选择框的数据源
 * getSectionFromMap(Map, boolean) 继承自 {@link FilterUtil}
 */
public class SlidingModel extends FilterUtil {

    private static SlidingModel sInstance;

    /**
     * Created on the first call and returned unchanged on every later call.
     */
    public static SlidingModel getInstance() {
        if (sInstance == null) {
            sInstance = new SlidingModel();
        }
        return sInstance;
    }

    /**
     * 把 分组名称->(值->名称) 的有序Map转成多组选项，值为null的分组没有选项
     */
    public static List<SlidingSection> getSectionsFromMap(Map<String, Map<String, String>> map, boolean isChecked) {
        List<SlidingSection> sections = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> entry : map.entrySet()) {
            // A group mapped to null still gives a section, with a title but no items. Otherwise
            // the inherited getSectionFromMap builds the items with the given isChecked.
            SlidingSection section = entry.getValue() == null ? new SlidingSection() : getSectionFromMap(entry.getValue(), isChecked);
            section.title = entry.getKey();
            sections.add(section);
        }
        return sections;
    }

    /**
     * 编辑商家的选择项转成一组选项：选项携带对应的EditDealerItem，当前值（多选时以逗号分隔）对应的选项选中
     *
     * @param isMultiple 是否多选
     */
    public List<SlidingSection> getSectionsFromEditDealerItem(EditDealerItem editItem, boolean isMultiple) {
        SlidingSection section = new SlidingSection();
        section.title = editItem.title;
        section.value = editItem.key;
        section.isMultiple = isMultiple;
        // The current value is split on commas, so "3,7" checks the options whose value is "3" or
        // "7", and an empty value checks nothing. Matching is exact string equality, so "3, 7"
        // would not check the option "7".
        List<String> values = EmptyUtil.isEmpty(editItem.value) ? new ArrayList<String>() : Arrays.asList(editItem.value.split(","));
        if (editItem.items != null) {
            for (EditDealerItem option : editItem.items) {
                SlidingItem item = new SlidingItem(option.valuetitle, option.value, values.contains(option.value));
                // Keeping the source option lets the caller read the chosen EditDealerItem back
                // from the selected SlidingItem.
                item.item = option;
                section.addSlidingItem(item);
            }
        }
        // Always a one-element list, in the same shape the other builders return.
        List<SlidingSection> sections = new ArrayList<>();
        sections.add(section);
        return sections;
    }

    /**
     * 品牌库中的全部品牌，按首字母分组，可多选
     *
     * @param hasAllItem 是否包含“不限品牌”
     */
    public List<SlidingSection> getAllBrand(boolean hasAllItem) {
        List<SlidingSection> sections = new ArrayList<>();
        // hasAllItem is passed straight to the database query. The map's iteration order decides
        // section order, and a null result gives an empty list.
        Map<String, ArrayList<MBrandsBean>> brandGroups = BrandSeriesSpecDb.getInstance(ContextProvider.getContext()).getBrandsEx(hasAllItem);
        if (brandGroups != null) {
            for (Map.Entry<String, ArrayList<MBrandsBean>> entry : brandGroups.entrySet()) {
                SlidingSection section = new SlidingSection();
                section.title = entry.getKey();
                section.isMultiple = true;
                for (MBrandsBean brand : entry.getValue()) {
                    // The item value is the brand id as text, so id 33 becomes "33". The logo and
                    // the brand bean ride along on the item.
                    section.addSlidingItem(new SlidingItem(brand.getBrandName(), String.valueOf(brand.getBrandId()), brand.getBrandLogo(), brand));
                }
                sections.add(section);
            }
        }
        return sections;
    }
}
