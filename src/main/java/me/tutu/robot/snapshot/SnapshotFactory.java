/*
 * Returns a new SnapshotCreator as the QrSnapshotApi implementation on each call.
 */
package me.tutu.robot.snapshot;

/**
 * 二维码底图生成工厂
 */
public class SnapshotFactory {

    public static final QrSnapshotApi create() {
        return new SnapshotCreator();
    }
}
