/*
 * An implementation of the placeholder model that declares no members of its own.
 */
package me.tutu.robot.repository;

import me.tutu.robot.contract.PlaceholderContract;

public class EmptyRemoteSource implements PlaceholderContract.PlaceholderModel {
}
