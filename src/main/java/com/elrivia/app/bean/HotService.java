package com.elrivia.app.bean;

/**
 * Item of HotServiceAdapter; the adapter reads no member.
 */
public class HotService {

}
