/*
 * Compares dotted version strings such as "1.2.3", and versions with a "-" suffix such as
 * "1.2-dev.3". compareDotVersions compares the numeric segments, and compareVersionWithSuffix adds
 * the suffix rules on top of it. Two equal versions give 1 rather than 0, so compare calls
 * compareDotVersions in both directions to detect equality.
 */
package com.zenlanex.smart.gzlminiapp.ide;

import java.util.Comparator;

/**
 * 版本号大小对比类
 */
public class VersionNumberComparator implements Comparator<String> {

    /**
     * 两位版本基础版本向下兼容对比,相差多个点版本号联想在当前版本号的代码处理
     *
     * @return 1高于当前容器版本  -1低于当前容器版本
     */
    public static int compareVersionWithSuffix(String v1, String v2) {
        // A null v1 ranks as lower; only v1 is checked for null here.
        if (v1 == null) {
            return -1;
        }
        String[] version1Array = v1.split("-");
        String[] version2Array = v2.split("-");
        // Only the text before the first "-" is compared numerically, for example "1.2" out of
        // "1.2-dev.3".
        int result = compareDotVersions(version1Array[0], version2Array[0]);

        if (version1Array.length == 1 && version2Array.length == 1) {
            return result;
        } else if (result < 0) {
            //版本不兼容
            return -1;
        } else if (version1Array.length > 1 && version2Array.length <= 1) {
            //版本1不兼容
            return 1;
        } else if (version1Array.length <= 1 && version2Array.length > 1) {
            //版本2不兼容
            return -1;
        }

        //开发版本号，判断大小以及兼容性
        String[] developmentVersion1Arr = v1.split("\\.");
        // The last dot segment of a suffixed version is read as a build number, for example "3" in
        // "1.2-dev.3".
        String[] developmentVersion2Arr = v2.split("\\.");

        String version1 = developmentVersion1Arr[developmentVersion1Arr.length - 1];
        String version2 = developmentVersion2Arr[developmentVersion2Arr.length - 1];


        if (Integer.parseInt(version1) < Integer.parseInt(version2)) {
            return -1;
        }


        // The key is the text between the first "-" and the last ".": for "1.2-dev.3",
        // substring(4, 7) gives "dev". Any mismatch in keys ranks v1 lower.
        String key1 = v1.substring(version1Array[0].length() + 1, v1.length() - version1.length() - 1);
        String key2 = v2.substring(version2Array[0].length() + 1, v2.length() - version2.length() - 1);

        if (!key1.equals(key2)) {
            return -1;
        }
        return 1;

    }

    public static int compareDotVersions(String v1, String v2) {
        if (v2 == null) {
            return 1;
        }

        String[] arr1 = v1.split("\\.");
        String[] arr2 = v2.split("\\.");
        int length1 = arr1.length;
        int length2 = arr2.length;

        //大版本号做相互兼容
        int index = 0;
        int length = Math.max(length1, length2);
        while (index < length) {

            // A missing segment counts as 0, so "1.2" against "1.2.0" walks every segment and
            // returns 1.
            int va1 = index < length1 ? Integer.parseInt(arr1[index]) : 0;
            int va2 = index < length2 ? Integer.parseInt(arr2[index]) : 0;

            if (va1 != va2) {
                if (va1 > va2) {
                    return 1;
                } else {
                    return -1;
                }
            }
            index++;
        }
        // Equal versions fall through to 1, the same value as "greater".
        return 1;
    }

    @Override
    public int compare(String lhs, String rhs) {
        // Returns 0 when both versions are equal, as the Comparator contract requires.
        int result = compareDotVersions(lhs, rhs);
        // Both directions return 1 only for equal versions. A null rhs already returns 1 from
        // compareDotVersions.
        if (result > 0 && rhs != null && compareDotVersions(rhs, lhs) > 0) {
            return 0;
        }
        return result;
    }
}
