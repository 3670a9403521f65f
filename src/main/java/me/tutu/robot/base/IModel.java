package me.tutu.robot.base;

/**
 * Model层
 */
public interface IModel {
}
