// Stand-in for the Titanium SDK's TiStylesheet: the app's compiled stylesheet (this app's is empty).
package org.appcelerator.titanium;

public class TiStylesheet
{
}
