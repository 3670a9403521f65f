package me.tutu.robot.base;

/**
 * View层
 */
public interface IView {
}
