package com.selradex.documentation

import javax.xml.bind.annotation.XmlAccessType
import javax.xml.bind.annotation.XmlAccessorType
import javax.xml.bind.annotation.XmlElement
import javax.xml.bind.annotation.XmlElementWrapper
import javax.xml.bind.annotation.XmlRootElement

/**
 * The documentation of a Go keyword: the link to its section of the language specification, the
 * section's first paragraph as HTML, and further reading.
 */
@XmlRootElement(name = "goKeywordDescription")
@XmlAccessorType(XmlAccessType.FIELD)
class GoKeywordDescription : Cloneable {
  var keyword: String = ""
  var specificationLink: String = ""
  var descriptionText: String = ""

  @XmlElementWrapper(name = "furtherReadingLinks")
  @XmlElement(name = "link")
  var furtherReadingLinks: MutableList<String> = mutableListOf()

  /** A shallow copy: the list of further reading links is shared. */
  public override fun clone(): Any = super.clone()
}
