/*
 * Carries one message on the event bus: a task id with its reply object, or an event id without a
 * task.
 */
package com.syritix.studentapp.service;

/**
 * EventBus payload: a task id with its reply, or an event id alone.
 * Subscribers parse the task id as an int before they look at the event id, so an event made
 * without a task keeps the numeric id -1.
 */
public class ObjectEvent {
    private Object taskId = -1;
    private Object obj;
    /**
     * Stays 0 until setEventId is called, because the two-argument constructor never sets it.
     */
    private int eventId;

    public ObjectEvent() {
    }

    public ObjectEvent(Object taskId, Object obj) {
        this.taskId = taskId;
        this.obj = obj;
    }

    public Object getTaskId() {
        return taskId;
    }

    public Object getObj() {
        return obj;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }
}
