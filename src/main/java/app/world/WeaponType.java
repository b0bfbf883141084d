/*
 * Two weapon kinds, a bullet and a laser, visible only within the package.
 */
package app.world;

enum WeaponType {
    stBullet, stLaser
}
