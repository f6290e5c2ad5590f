package com.ellavik.android.ui.cards;

/**
 * Explorer cards open details on click; Details cards hide overlay controls and post a rupee event
 * from play.
 */
public enum ExplorerCard$CardType
{
  Explorer,
  Details
}
