package com.lorsario.pga.jimwalker;

/**
 * main activity 
 */
public final class DailystatsJimwalkerActivity extends org.appcelerator.titanium.TiRootActivity
{

}
