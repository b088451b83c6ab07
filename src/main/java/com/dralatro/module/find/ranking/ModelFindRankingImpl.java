/*
 * Public class in the ranking package that declares no fields or methods.
 */
package com.dralatro.module.find.ranking;

public  class ModelFindRankingImpl   {


}
