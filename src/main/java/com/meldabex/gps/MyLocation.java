package com.meldabex.gps;

public class MyLocation
{
}
