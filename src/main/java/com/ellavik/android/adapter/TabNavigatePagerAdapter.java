/*
 * Pages through the sub-menus of one navigation menu and creates a card explorer fragment for each
 * one, using the root menu's type. Tab titles come from each sub-menu's local title. The titles
 * list is built only once, from the sub-menus given at construction. refreshAdapter swaps in a new
 * sub-menu list, and because getItemPosition reports every fragment as gone, all pages are
 * rebuilt.
 */
package com.ellavik.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ellavik.android.model.NavigationOptionsMenu;
import com.ellavik.android.ui.fragment.CardsExplorerFragment;

import java.util.ArrayList;

public class TabNavigatePagerAdapter extends FragmentStatePagerAdapter {
	ArrayList<NavigationOptionsMenu> menus;
	NavigationOptionsMenu rootMenu;
	final ArrayList<String> titles = new ArrayList<String>();

	public TabNavigatePagerAdapter(FragmentManager fm, NavigationOptionsMenu option) {
		super(fm);
		titles.clear();
		// Keeps a reference to the option's own sub-menu list rather than a copy.
		this.menus =  option.subMenuList;
		for(NavigationOptionsMenu mn : option.subMenuList) {
			titles.add(mn.title);
		}
		this.rootMenu = option;
	}

	@Override
	public Fragment getItem(int position) {
		// The position is reduced modulo the list size; for example, position 5 with 3 sub-menus
		// maps to index 2.
		NavigationOptionsMenu mn = menus.get(position % menus.size());
		CardsExplorerFragment fr = CardsExplorerFragment.newInstance(mn.title,rootMenu.type, mn.title);
		fr.setTitle(menus.get(position % menus.size()).title.toString());
		return fr;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return (menus.get(position % menus.size()).getLocalTitle() );
	}

	@Override
	public int getCount() {
		return menus.size();
	}

	public synchronized void refreshAdapter(ArrayList<NavigationOptionsMenu> lst) {
		this.menus  = lst;
		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// refresh all fragments when data set changed
		return POSITION_NONE;
	}
}
