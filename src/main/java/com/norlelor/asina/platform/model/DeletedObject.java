package com.norlelor.asina.platform.model;

/**
 * Contains information about a deleted object.
 */

public class DeletedObject extends AbstractDeletedObject {

}
