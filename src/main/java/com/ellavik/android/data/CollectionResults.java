/*
 * One collection: its id, name, program count as text, cards and per-language names.
 */
package com.ellavik.android.data;

import java.util.List;

public class CollectionResults {
	public String collectionName;
	public String collectionID;
	public String noOfPrograms;
	public List<CardData> contents;
	public List<LanguageNameData> altCollectionName;
}
