/*
 * Package-private interface declaring a single no-argument method, onLoadData.
 */
package com.dralatro.module.find.ranking;

interface ModelFindRanking {
    void  onLoadData();
}
