package com.lorsario.pga.jimwalker;

/**
 * stylesheet for application
 */
public final class ApplicationStylesheet extends org.appcelerator.titanium.TiStylesheet
{

}
